/*
 * Checks that the splash screen starts login or the main tabs depending on whether a doctor is
 * stored, finishes itself, starts only once after a pause and resume, and starts nothing once
 * destroyed during its wait.
 */
package com.eldaria.as_pet_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldaria.as_pet_club.login.ActivityLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The splash (MainActivity) waits, then leads on by whether a doctor is stored, and leaves the back stack. */
public class SplashTest extends AppTestCase {

    @Test
    public void withoutAStoredDoctorTheSplashLeadsToLogin() {
        MainActivity splash = launch(MainActivity.class);
        follow(splash, ActivityLogin.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAStoredDoctorTheSplashLeadsToTheMainTabs() {
        loginAs(DOCTOR_PHONE);
        MainActivity splash = launch(MainActivity.class);
        Intent next = started(splash);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void comingBackLeadsOnOnceAndBackStopsTheWait() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // A pause and resume during the wait must not schedule a second start.
        splash.pause().resume(); // left and came back within the wait
        follow(splash.get(), ActivityLogin.class);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.pause().stop().destroy(); // back during the wait
        // After another 3.5 seconds, neither splash has a further start queued. The first one's
        // only start was taken by follow, and the destroyed one started nothing.
        runFor("the wait", 3500);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }
}
