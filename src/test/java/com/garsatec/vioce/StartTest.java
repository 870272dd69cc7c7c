/*
 * Checks the first-launch agreement dialog of Activity_Start along three paths. Agreeing starts
 * the login screen and stores a flag, so a later launch skips the dialog. Refusing finishes the
 * screen with nothing started and no flag. Each of the dialog text's two links opens a page under
 * the backend's base address. Two helpers serve all three: launch boots the start screen and lets
 * its delayed work run, and view finds a dialog view by its resource name.
 */
package com.garsatec.vioce;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.module.login.Activity_Login;
import com.garsatec.vioce.ui.module.login.Activity_Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and agreement: the dialog on first launch, agree → login, refuse → closed, the agreement links. */
@RunWith(AppTestRunner.class)
public class StartTest {

    /**
     * Advancing the looper's clock 600 ms lets the start screen's delayed work come due before the
     * dialog is read.
     */
    private Activity_Start launch() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Ui.advance(600);
        return start;
    }

    /**
     * Resolves the id by name in the app's package at run time instead of through the R class.
     */
    private TextView view(Dialog dialog, String id) {
        return dialog.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", "com.garsatec.vioce"));
    }

    @Test
    public void agreeOpensLoginAndTheDialogDoesNotComeBack() {
        Activity_Start start = launch();
        Dialog dialog = Ui.dialog();
        assertTrue(dialog.isShowing());
        // The dialog body begins with the start_dialog_context string; more text may follow it.
        assertTrue(view(dialog, "tvCont").getText().toString().startsWith(start.getString(R.string.start_dialog_context)));

        view(dialog, "tvBt1").performClick();
        // next fails unless the screen started was the login screen.
        Activity_Login login = Ui.next(Activity_Login.class);
        assertTrue(start.isFinishing());
        assertTrue(Ui.texts(login.getWindow().getDecorView()).contains("手机号登录"));
        // Agreeing stores "1" under isFirstInstallExecute, the flag the second launch below relies
        // on.
        assertEquals("1", SharedPreferencesTools.getSignSP(login, "isFirstInstallExecute"));

        // second launch: straight on, no dialog
        org.robolectric.shadows.ShadowDialog.reset();
        // With the dialog record reset, a second launch shows no dialog and goes straight to
        // login.
        launch();
        assertNull(Ui.dialog());
        Ui.next(Activity_Login.class);
    }

    @Test
    public void refuseClosesTheApp() {
        Activity_Start start = launch();
        view(Ui.dialog(), "tvBt0").performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After refusing, the flag is not "1", unlike after agreeing.
        assertFalse("1".equals(SharedPreferencesTools.getSignSP(start, "isFirstInstallExecute")));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws InterruptedException {
        launch();
        Spanned text = (Spanned) view(Ui.dialog(), "tvCont").getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans: the first opens user_agreement, the second user_secret.
        assertEquals(2, links.length);
        // Both pages are expected under the running backend's base URL.
        String base = Backend.start().base;

        links[0].onClick(view(Ui.dialog(), "tvCont"));
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(base + "h5/user_agreement", agreement.getStringExtra("Url"));
        // Consumes the first started screen, so the next peek sees only what the second link
        // starts.
        Ui.next(Activity_H5_Click.class);

        Thread.sleep(2100); // the links refuse a second tap within two seconds
        links[1].onClick(view(Ui.dialog(), "tvCont"));
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent it reads.
        assertEquals(base + "h5/user_secret",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Url"));
    }
}
