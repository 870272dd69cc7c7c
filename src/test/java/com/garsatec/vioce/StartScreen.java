package com.garsatec.vioce;

import android.app.Activity;
import android.app.Dialog;

import com.garsatec.vioce.ui.module.login.Activity_Start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.Backend;

/**
 * The program's start: the backend replacement, then the app booted in Robolectric (MyApplication,
 * then the launcher Activity_Start), the main looper run, and the screen that shows printed and
 * written to target/screenshots/start.png. Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    public static void main(String[] args) {
        Backend.start();
        org.junit.runner.Result r = JUnitCore.runClasses(StartScreen.class);
        for (Failure f : r.getFailures())
            System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Ui.advance(600);
        Dialog dialog = Ui.dialog();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("texts: " + Ui.texts(activity.getWindow().getDecorView()));
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + Ui.texts(dialog.getWindow().getDecorView()));
        File png = Ui.screenshot(activity, dialog, "start");
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
