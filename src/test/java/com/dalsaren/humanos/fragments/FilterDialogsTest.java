/*
 * Shows the app's filter dialogs in a bare FragmentActivity, taps a row or a checkbox, and checks
 * what each dialog passes to its result listener. show runs the pending transaction so the
 * dialog's view exists at once. tapRow lays the list out, clicks one row and checks the dialog
 * dismissed itself.
 */
package com.dalsaren.humanos.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.Contextor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogsTest {

    private FragmentManager fragmentManager;

    @Before
    public void setUp() {
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragmentManager = activity.getSupportFragmentManager();
    }

    private View show(DialogFragment dialog) {
        dialog.show(fragmentManager, "Dialog");
        // Without running pending transactions the dialog would only be queued and requireView
        // would throw.
        fragmentManager.executePendingTransactions();
        return dialog.requireView();
    }

    private void tapRow(DialogFragment dialog, int position) {
        RecyclerView list = show(dialog).findViewById(R.id.recyclerView);
        // Measuring and laying the list out at a fixed size makes it bind view holders, so the
        // lookup by position does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyt_parent).performClick();
        fragmentManager.executePendingTransactions();
        // The dialog must dismiss itself after the tap; the tag lookup then finds nothing.
        assertNull(fragmentManager.findFragmentByTag("Dialog"));
    }

    @Test
    public void statusFiltersHandBackTheTappedChoiceAndClose() {
        AtomicReference<enumTaskStatus> taskStatus = new AtomicReference<>();
        FilterCheckApproveListDialog checkDialog = FilterCheckApproveListDialog.newInstance(enumTaskStatus.Action);
        checkDialog.setOnDialogResultListener(taskStatus::set);
        // Each dialog starts on one choice and the tap picks another row: row 2 gives Complete
        // here, row 1 gives Me and row 2 gives Rejected below, so a change in row order breaks
        // these asserts.
        tapRow(checkDialog, 2);
        assertEquals(enumTaskStatus.Complete, taskStatus.get());

        AtomicReference<enumApproverResponsible> responsible = new AtomicReference<>();
        FilterResponsibleDialog responsibleDialog = FilterResponsibleDialog.newInstance(enumApproverResponsible.NA);
        responsibleDialog.setOnDialogResultListener(responsible::set);
        tapRow(responsibleDialog, 1);
        assertEquals(enumApproverResponsible.Me, responsible.get());

        AtomicReference<enumOtStatus> otStatus = new AtomicReference<>();
        OvertimeStatusDialog otDialog = OvertimeStatusDialog.newInstance(enumOtStatus.Waiting);
        otDialog.setOnDialogResultListener(otStatus::set);
        tapRow(otDialog, 2);
        assertEquals(enumOtStatus.Rejected, otStatus.get());
    }

    @Test
    public void locationFilterReportsTheBoxesAsTickedOnOk() {
        boolean[] result = new boolean[5];
        // The five flags, in order, come back as the listener's asc, desc, office, client and
        // isPrivate arguments.
        FilterLocationDialog dialog = FilterLocationDialog.newInstance(true, false, true, true, true);
        dialog.setOnDialogResultListener((asc, desc, office, client, isPrivate) -> {
            result[0] = asc;
            result[1] = desc;
            result[2] = office;
            result[3] = client;
            result[4] = isPrivate;
        });
        View view = show(dialog);
        // Clicking the client box turns it off, so after the positive button only the fourth value
        // differs from the start state.
        view.findViewById(R.id.chkClient).performClick();
        view.findViewById(R.id.btnPositive).performClick();
        assertArrayEquals(new boolean[]{true, false, true, false, true}, result);
    }
}
