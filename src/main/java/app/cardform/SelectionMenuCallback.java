/*
 * Action-mode callback that empties the text selection menu. onPrepareActionMode removes every
 * item, so the card number field shows no cut, copy or paste actions.
 */
package app.cardform;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class SelectionMenuCallback implements ActionMode.Callback {

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		menu.clear();

		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Nothing to clean up
	}
}
