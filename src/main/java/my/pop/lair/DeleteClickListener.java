/*
 * Opens a Yes/No confirmation for one child row of the history list. Yes passes this listener to
 * ConfirmDeleteListener, which reads its adapter and positions.
 */
package my.pop.lair;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    /**
     * ConfirmDeleteListener reads this together with both positions, which are fixed when the
     * row's listener is created.
     */
    final MainActivity.HistoryListAdapter adapter;
    final int childPosition;
    final int groupPosition;

    DeleteClickListener(MainActivity.HistoryListAdapter historyListAdapter, int groupPosition, int childPosition) {
        this.adapter = historyListAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("Do you want to remove it?");
        // Not cancelable, so the dialog closes only through Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ConfirmDeleteListener(this));
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
    }
}
