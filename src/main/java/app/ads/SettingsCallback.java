/*
 * Binder-capable callback that receives two strings when settings change.
 */
package app.ads;

import android.os.IInterface;

public interface SettingsCallback extends IInterface {
	void onSettingsChanged(String chg, String prev);
}
