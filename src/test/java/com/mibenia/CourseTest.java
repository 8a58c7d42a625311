/*
 * Drives the course and Settings screens through the running app and checks both what they show
 * and what the backend's store then holds. Each test first gets an account into the needed state,
 * either through the server (serverCall, signedInAs) or through the sign-in form, then launches
 * with launch() and follows the screens by waiting on navigation destinations. The view, click,
 * type and dialogMessage helpers come from AuthTest; courses and tapCourse find the course list
 * and tap one of its rows with real touch events. The tests rely on accounts, courses and
 * dictionaries the backend store already holds.
 */
package com.mibenia;

import static com.mibenia.AuthTest.click;
import static com.mibenia.AuthTest.dialogMessage;
import static com.mibenia.AuthTest.type;
import static com.mibenia.AuthTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.recyclerview.widget.RecyclerView;
import com.mibenia.ui.MainActivity;
import com.mibenia.ui.fragments.course.CourseFragment;
import com.mibenia.ui.fragments.course.LearnCoursesAdapter;
import com.mibenia.ui.fragments.course.model.CourseStatusModel;
import com.mibenia.ui.viewmodel.CourseViewModel;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 and 7: choosing a course, the "I speak" language and a dictionary. */
public class CourseTest extends AppTestBase {

    /**
     * Job 6: a new user's course screen, with no course list stored yet, offers Reload; the list
     * then shows both courses for English speakers, and picking Spanish opens the main screen.
     */
    @Test
    public void newUserReloadsListAndChoosesCourse() {
        // The account is created on the server and its token stored before launch, so the app
        // starts signed in as a user who has no course yet.
        serverCall("POST", "users/signup", null, "{\"email\":\"new@example.com\",\"password\":\"secret\"}");
        signedInAs("new@example.com", "secret");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.courseFragment);
        // The course list's first load is expected to end in the app's generic error dialog; its
        // yes button is what asks for the list again.
        waitUntil("the error dialog", () -> app().getString(R.string.error).equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The adapter is null until a list arrives, so it is checked before the count; 2 is the
        // number of courses offered to English speakers.
        waitUntil("the course list", () -> courses(activity).getAdapter() != null && courses(activity).getAdapter().getItemCount() == 2);
        assertEquals("English", ((TextView) view(activity, R.id.tv_speak_action)).getText().toString());
        click(activity, R.id.cv_speak);
        AlertDialog speak = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, speak.getListView().getCount());
        assertEquals(0, speak.getListView().getCheckedItemPosition());
        speak.dismiss();
        // The reload gave the course list a second time; the chosen course still makes one state.
        CourseFragment course = (CourseFragment) screen(activity);
        List<CourseStatusModel> states = new ArrayList<>();
        // The provider is built on the fragment with its own factory so that it returns the
        // fragment's view model rather than a new one; skip(1) drops the first emission, so only
        // states that follow the tap are collected.
        new ViewModelProvider(course, course.getViewModelFactory()).get(CourseViewModel.class).getStateSubject().skip(1).subscribe(states::add);
        tapCourse(activity, "es");
        waitForScreen(activity, R.id.mainFragment);
        waitUntil("the server to store the course", () -> "team-es-en".equals(backend.store().byLogin("new").selectedTeamId));
        // The wait only needs one state; the assertion below fails if the repeated list produced a
        // second one.
        waitUntil("the state of the chosen course", () -> !states.isEmpty());
        assertEquals(1, states.size());
    }

    /** Job 6: changing the course from the main screen stores it and returns to the main screen. */
    @Test
    public void courseChangedFromMainScreen() {
        MainActivity activity = launch();
        waitForScreen(activity, R.id.onboardingFragment);
        click(activity, R.id.btn_login);
        waitForScreen(activity, R.id.loginFragment);
        type(activity, R.id.tiet_username, "reader");
        type(activity, R.id.tiet_password, "reader1");
        click(activity, R.id.btn_login);
        waitForScreen(activity, R.id.mainFragment);
        // This entry is kept so the later wait can check that choosing a course returns to this
        // very main screen rather than opening a new one.
        NavBackStackEntry main = navHost(activity).getNavController().getCurrentBackStackEntry();
        click(activity, R.id.tv_lang_title);
        waitForScreen(activity, R.id.courseFragment);
        waitUntil("the course list", () -> courses(activity).getAdapter() != null);
        tapCourse(activity, "fr");
        waitUntil("the same main screen", () -> navHost(activity).getNavController().getCurrentBackStackEntry() == main);
        waitUntil("the server to store the course", () -> "team-fr-en".equals(backend.store().byLogin("reader").selectedTeamId));
    }

    /** Job 7: a dictionary chosen in Settings is stored on the server and shown as selected. */
    @Test
    public void dictionaryChosenInSettings() {
        // The account is signed in before launch, so the app opens straight on the main screen.
        signedInAs("plus@example.com", "plus1");
        MainActivity activity = launch();
        waitForScreen(activity, R.id.mainFragment);
        click(activity, R.id.civ_profile);
        waitForScreen(activity, R.id.settingsFragment);
        TextView selected = view(activity, R.id.tv_dictionary_selected);
        // The dictionary name arrives from the server after the screen opens, so it is waited for
        // rather than read at once.
        waitUntil("the current dictionary", () -> "French glossary".equals(selected.getText().toString()));
        click(activity, R.id.cv_dictionary);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Picking item 1, the second entry, only selects it; the positive button is what stores
        // it.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the new dictionary", () -> "French word forms".equals(selected.getText().toString()));
        assertEquals("dict-fr-forms", backend.store().byLogin("plus").teamDictionary.get("team-fr-en"));
    }

    private static RecyclerView courses(MainActivity activity) {
        return view(activity, R.id.rv_learn);
    }

    /** Taps the row of the course whose learned language has this code, as a finger would. */
    private static void tapCourse(MainActivity activity, String code) {
        RecyclerView list = courses(activity);
        // Advances the main looper's clock by 100 ms, so that tasks posted with a delay up to then
        // run before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LearnCoursesAdapter adapter = (LearnCoursesAdapter) list.getAdapter();
        int position = 0;
        while (!code.equals(adapter.getItem(position).getLearnLanguage().getCode())) position++;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // course's row must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are in the list's coordinates, the same ones the touch events below
        // use; one pixel in keeps the touch inside the row.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a plain tap, handled by the list's
        // own touch code as a finger's would be.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // With a condition that already holds, waitUntil only idles the main looper once, which
        // lets the tap's effects run.
        waitUntil("the tap to settle", () -> true);
    }
}
