/*
 * Opens the selection activity's drawer layout on each tap, doing the same as
 * SelectionTapListener, and changes no other state.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;

public final class SelectionNextListener implements View.OnClickListener {
    public final SelectionActivity selectionActivity;

    @Override
    public final void onClick(View v) {
        selectionActivity.drawerLayout.open();
    }

    public SelectionNextListener(SelectionActivity selectionActivity) {
        this.selectionActivity = selectionActivity;
    }
}
