/*
 * Robolectric tests of the login screen. They cover the launcher form, a right password that
 * stores the user and the patient list in preferences and opens the main screen, the request shape
 * of the login call, an account with no patients, a wrong password, and the order of the form's
 * own checks. The failure cases assert that no activity was started, so the user stays on the
 * login screen.
 */
package com.fenvetec.helthlinebd_patitent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenvetec.helthlinebd_patitent.activity.LoginActivity;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiClient;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiInterface;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;

public class LoginTest extends AppTest {

    @Test
    public void launcherShowsTheLoginForm() {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // before they are checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_phone_no).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensMain() {
        MainActivity main = logIn(SEEDED_MOBILE, PASSWORD);
        assertTrue(ShadowToast.showedToast("Login successful"));
        assertEquals("1", PrefUtils.getStringData(main, PrefUtils.USER_NO));
        assertEquals(SEEDED_MOBILE, PrefUtils.getStringData(main, PrefUtils.USER_MOBILE));
        assertEquals("karim@example.com", PrefUtils.getStringData(main, PrefUtils.USER_EMAIL));
        assertEquals("P", PrefUtils.getStringData(main, PrefUtils.USER_TYPE));
        // The patient list saved from the login answer is expected to hold two patients, with the
        // account holder first.
        assertEquals(2, PrefUtils.getPatientList(main).size());
        assertEquals("Abdul Karim", PrefUtils.getPatientList(main).get(0).getPatientName());
    }

    @Test
    public void passwordIsSentInTheBodyNotTheAddress() {
        // request() builds the Retrofit call's request without sending it, so only the method and
        // URL are checked. A POST whose URL lacks the password leaves the body as the only place
        // for it, which is where the backend's login route reads the form.
        Request request = ApiClient.getClient().create(ApiInterface.class).login(SEEDED_MOBILE, "s3cret").request();
        assertEquals("POST", request.method());
        assertFalse(request.url().toString().contains("s3cret"));
    }

    @Test
    public void accountWithoutPatientsStillOpensMain() {
        MainActivity main = logIn("01933333333", PASSWORD);
        // The backend leaves listResponse out when the user owns no patients, and the app is
        // expected to save an empty JSON array in that case.
        assertEquals("[]", PrefUtils.getStringData(main, PrefUtils.PATIENT_LIST));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_no, SEEDED_MOBILE);
        type(login, R.id.et_password, "wrong");
        click(login.findViewById(R.id.btn_login));
        waitFor("the server's answer", () -> ShadowToast.showedToast("Invalid mobile no or password"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The empty string shows that the failed attempt stored no user number.
        assertEquals("", PrefUtils.getStringData(login, PrefUtils.USER_NO));
    }

    @Test
    public void formChecksRunInOrder() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayout phone = login.findViewById(R.id.phone_layout);
        TextInputLayout pass = login.findViewById(R.id.pass_layout);

        click(login.findViewById(R.id.btn_login));
        assertEquals("Please Input your Mobile NO", String.valueOf(phone.getError()));

        // This short number passes the empty check but not the later one, and the test expects the
        // missing password to be reported before the number is judged.
        type(login, R.id.et_phone_no, "0171");
        click(login.findViewById(R.id.btn_login));
        assertEquals("Please Input your password", String.valueOf(pass.getError()));

        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        assertEquals("Invalid Mobile NO", String.valueOf(phone.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
