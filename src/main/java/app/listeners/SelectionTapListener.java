/*
 * Tap handler that opens the selection activity's drawer layout, with the same body as
 * SelectionNextListener; it holds only the activity reference.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;

public final class SelectionTapListener implements View.OnClickListener {
    public final SelectionActivity selectionActivity;

    public SelectionTapListener(SelectionActivity selectionActivity) {
        this.selectionActivity = selectionActivity;
    }

    @Override
    public final void onClick(View v) {
        selectionActivity.drawerLayout.open();
    }
}
