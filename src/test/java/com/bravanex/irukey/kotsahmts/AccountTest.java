/*
 * Drives the account screens through Robolectric as a user would. Each test begins from
 * AppHost.firstRun, a fresh process with passcode 1234, and adds accounts by answering the scanner
 * with QR texts that AppHost.qr builds for a PIN. The tests check the main list (empty guide,
 * adding, bookmarks, deleting), the PIN check, and the code screen, which is reached by a row tap,
 * the passcode and the main screen. Account state is read back through the AccM singleton, which
 * firstRun resets before each test.
 */
package com.bravanex.irukey.kotsahmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * BANK carries a name, a description and P=2, which the code-screen test treats as a 2-second
     * period; its c= check comes from PIN 2580, so the tests treat 2580 as its right PIN and 0000
     * as wrong.
     */
    private static final String BANK = AppHost.qr("2580", "GEZDGNBVGY3TQOJQ", "N=Bank&D=Savings&p=bank&q=u1&o=kim&P=2");
    /**
     * MAIL has no P parameter and is made for PIN 1470; it is the second row in the bookmark test.
     */
    private static final String MAIL = AppHost.qr("1470", "MFRGGZDFMZTWQ2LK", "N=Mail&D=Work&p=mail&q=u2&o=lee");
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppHost.firstRun();
    }

    /**
     * Reads a TextView's text from a row that the list's adapter has just built.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Presses OK on the newest dialog, which is the confirmation that both row deletes and menu
     * deletes open.
     */
    private void confirmDelete() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_ok).performClick();
    }

    @Test
    public void emptyListShowsTheGuideAndItsButtonStartsTheScan() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.vp_empty_account).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_list).getVisibility());
        main.findViewById(R.id.add_item).performClick();
        // 31337 is the request code of the add scan; the add tab in MainScreenTest starts the same
        // scan.
        assertEquals(31337, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void rightPinAddsTheAccountAndTheListShowsIt() {
        PinActivity pin = AppHost.addAccount(main, BANK, "2580");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.str_save_ok)));
        assertTrue(pin.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_list).getVisibility());
        View row = AppHost.accountRow(main, 0);
        assertEquals("Bank", text(row, R.id.text_name));
        assertEquals("Savings", text(row, R.id.text_desc));
        // Every message logged under the account manager's tag is searched for BANK's q and o
        // values.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("[SG_AccM] AccountInfo -")) {
            assertFalse(log.msg, log.msg.contains("u1") || log.msg.contains("kim")); // no account values in the log
        }

        // Scanning the same QR text again updates the account instead of adding a second one: the
        // toast switches to the update text and the count stays 1.
        AppHost.addAccount(main, BANK, "2580");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.str_update_ok)));
        assertEquals(1, AccM.getInstance(app).getCount());
    }

    @Test
    public void wrongPinAddsNothingAndLetsTheUserTypeAgain() {
        // With 0000 the error toast shows and the PIN screen stays open, so AppHost.addAccount
        // does not wait for a sync.
        PinActivity pin = AppHost.addAccount(main, BANK, "0000");
        assertEquals(app.getString(R.string.str_error_url), ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
        assertEquals(0, AccM.getInstance(app).getCount());
        ((EditText) pin.findViewById(R.id.edit_pin)).setText("2580");
        pin.findViewById(R.id.button_pin_ok).performClick();
        assertEquals(1, AccM.getInstance(app).getCount());
        assertTrue(pin.isFinishing());
        // Three toasts in all, the first being the wrong-PIN error; waitFor idles the main looper
        // up to 200 × 50 ms, about 10 s, so the background sync can post its toast.
        AppHost.waitFor(() -> ShadowToast.shownToastCount() == 3); // saved, then the sync's answer
    }

    @Test
    public void bookmarkedAccountsComeFirstAndDeleteAsksFirst() {
        // With no bookmarks, Bank, added first, stays at row 0.
        AppHost.addAccount(main, BANK, "2580");
        AppHost.addAccount(main, MAIL, "1470");
        assertEquals("Bank", text(AppHost.accountRow(main, 0), R.id.text_name));

        // Starring Mail at row 1 lifts it to row 0; starring it again there clears the bookmark
        // and Bank returns to the top, so the star toggles.
        AppHost.accountRow(main, 1).findViewById(R.id.image_star).performClick();
        assertEquals("Mail", text(AppHost.accountRow(main, 0), R.id.text_name));
        AppHost.accountRow(main, 0).findViewById(R.id.image_star).performClick();
        assertEquals("Bank", text(AppHost.accountRow(main, 0), R.id.text_name));

        // Deleting opens a confirmation dialog first; the row stays until its OK is pressed.
        AppHost.accountRow(main, 0).findViewById(R.id.image_delete).performClick();
        assertEquals(app.getString(R.string.message_title_delete),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_delete)).getText().toString());
        confirmDelete();
        // Runs the work queued on the main looper so the list reflects the deletion before it is
        // read.
        AppHost.idle(100);
        ListView list = main.findViewById(R.id.list_account);
        assertEquals(1, list.getCount());
        assertEquals("Mail", text(AppHost.accountRow(main, 0), R.id.text_name));
    }

    /**
     * Taps BANK's row, which opens Passlock. After passcode 1234 Passlock opens the main screen,
     * and that screen opens DetailActivity, hence the two follow calls. The last idle lets the
     * first code be drawn.
     */
    private DetailActivity openCodeScreen() {
        AppHost.addAccount(main, BANK, "2580");
        AppHost.accountRow(main, 0).performClick();
        Passlock passlock = (Passlock) AppHost.follow(main);
        AppHost.type(passlock, "1234");
        DetailActivity detail = (DetailActivity) AppHost.follow(AppHost.follow(passlock));
        AppHost.idle(300);
        return detail;
    }

    /**
     * Joins the text of each child view, one digit per child, so each half of the code reads as
     * six characters.
     */
    private static String code(DetailActivity detail, int layoutId) {
        LinearLayout layout = detail.findViewById(layoutId);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) code.append(((TextView) layout.getChildAt(i)).getText());
        return code.toString();
    }

    @Test
    public void codeScreenShowsBothHalvesCountsDownAndChangesWithThePeriod() throws Exception {
        DetailActivity detail = openCodeScreen();
        // getRid(0) is row 0's current 12-digit code; it is read both before and after the screen
        // because either one may be on screen.
        String before = AccM.getInstance(app).getRid(0);
        AppHost.idle(300);
        String first = code(detail, R.id.layout_code1);
        assertTrue(first, first.matches("\\d{6}"));
        assertEquals(6, code(detail, R.id.layout_code2).length());
        String shown = first + code(detail, R.id.layout_code2), after = AccM.getInstance(app).getRid(0);
        assertTrue(shown, shown.equals(before) || shown.equals(after)); // the 2 s period may turn over meanwhile
        TextView digit = (TextView) ((LinearLayout) detail.findViewById(R.id.layout_code1)).getChildAt(0);
        // Digits use the code_number colour.
        assertEquals(app.getColor(R.color.code_number), digit.getCurrentTextColor());
        String time = ((TextView) detail.findViewById(R.id.text_time)).getText().toString();
        // With a 2-second period the countdown can only read 00:00 to 00:02.
        assertTrue(time, time.matches("00:0[0-2]"));

        before = AccM.getInstance(app).getRid(0);
        Thread.sleep(2100); // the account's period is 2 s
        // Idling after the real sleep lets the screen's update run; the joined 12 digits must then
        // differ from the code read before.
        AppHost.idle(300);
        assertNotEquals(before, code(detail, R.id.layout_code1) + code(detail, R.id.layout_code2));

        detail.findViewById(R.id.speaker_Button).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // One press speaks 12 items, one per digit.
        assertEquals(12, tts.getSpokenTextList().size());
        assertTrue(tts.getSpokenTextList().get(0).startsWith("숫자"));
        AppHost.controller(detail).pause().stop().restart().start().resume(); // the user leaves and comes back
        detail.findViewById(R.id.speaker_Button).performClick();
        // After pause, stop, restart, start and resume, the same TextToSpeech is still alive and a
        // second press adds 12 more items, 24 in all.
        assertFalse(tts.isShutdown());
        assertEquals(24, tts.getSpokenTextList().size());
        // Pauses the screen so its timers stop before the test ends.
        AppHost.leave(detail);
    }

    @Test
    public void codeScreenMenuShowsDetailsEditsAndDeletes() {
        DetailActivity detail = openCodeScreen();
        detail.findViewById(R.id.menubutton_right).performClick();
        // Menu item 0 opens details, 1 opens the editor and 2 deletes, going by what each step
        // then sees.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bank", ((TextView) details.findViewById(R.id.text_name)).getText().toString());
        // The URL row is hidden for BANK, whose QR text has no m= parameter.
        assertEquals(View.GONE, details.findViewById(R.id.layout_url).getVisibility());
        details.dismiss();

        detail.findViewById(R.id.menubutton_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.edit_name)).setText("My bank");
        ((EditText) edit.findViewById(R.id.edit_desc)).setText("Main");
        // Saving shows the saved toast and changes the stored title.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals(app.getString(R.string.message_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("My bank", AccM.getInstance(app).getAccountInfo(0).getTitle());
        // The main list shows the new description only after the main screen is paused and
        // resumed.
        AppHost.back(main);
        assertEquals("Main", text(AppHost.accountRow(main, 0), R.id.text_desc));

        detail.findViewById(R.id.menubutton_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        confirmDelete();
        // Deleting from the menu closes the code screen and leaves no accounts.
        assertTrue(detail.isFinishing());
        assertEquals(0, AccM.getInstance(app).getCount());
        AppHost.leave(detail);
    }
}
