package com.eldaria.as_pet_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldaria.as_pet_club.login.ActivityLogin;

import org.junit.Test;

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
}
