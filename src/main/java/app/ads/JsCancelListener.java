/*
 * Dialog button listener that cancels the pending JavaScript dialog result when clicked.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button wired to this listener reports the page's dialog as canceled.
        this.result.cancel();
    }
}
