/*
 * Static helpers shared by the create-screen tests. freshHistory must run before any screen that
 * uses history is built. It clears both the database singleton and the history helper's instance,
 * then re-inits the helper, so each test sees an empty store. The started-screen helpers read
 * intents from Robolectric's shadow, and startedResult consumes the intent it reads.
 */
package com.simple.app.qrcodeqr.barcode.page.create;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.simple.app.qrcodeqr.barcode.data.db.AppDatabase;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.history.CreateHistoryHelper;
import app.resources.IdResources;
import core.BaseApplication;
import creator.BaseCreator;

/** What the create-screen tests share: a fresh history per test, typing, toasts, started screens. */
final class CreateTestSupport {

    private CreateTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What App does at start for the create screens: the application handle, a history helper on a fresh database. */
    static CreateHistoryHelper freshHistory() throws Exception {
        BaseApplication.Companion.setApplication(app());
        AppDatabase db = AppDatabase.getInstance();
        // Closes any database left by an earlier test before clearing the singleton, so the next
        // getInstance opens a new one.
        if (db != null) db.close();
        AppDatabase.setInstance(null);
        // The helper keeps its own static instance. Clearing it by reflection lets init build a
        // helper bound to the new database.
        Field instance = CreateHistoryHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CreateHistoryHelper.Companion.init(app());
        // Lets init's queued work finish before the helper is handed back.
        idle();
        return CreateHistoryHelper.Companion.getInstance(app());
    }

    static void idle() {
        // Runs every task queued on the paused main looper, which Robolectric otherwise holds
        // until asked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int creatorEditTextId, String text) {
        ((CreatorEditText) activity.findViewById(creatorEditTextId)).getInputEt().setText(text);
    }

    /** Text of the latest toast, which ToastHelper draws in its own view. */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise reads messageText from the toast's own view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(IdResources.messageText)).getText().toString();
    }

    /** The code handed to the result screen by the latest start of it, or null. */
    static BaseCreator startedResult(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        // The creator travels as JSON under in_base_creator and is rebuilt from it.
        return BaseCreator.Companion.fromJson(next.getStringExtra("in_base_creator"));
    }

    static String string(int res) {
        return app().getString(res);
    }
}
