/*
 * Tests the sign-up dialog opened from the login screen: verifying a phone number with a one-time
 * code, then the registration form, and finally logging in with the new account. The code is read
 * from the backend's SMS logger through a handler that is attached before each test and removed
 * after it. verifyNumber takes both tests through the phone and code steps and leaves dialog set
 * to the open sign-up dialog for the helpers below.
 */
package com.fenvetec.helthlinebd_patitent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvetec.helthlinebd_patitent.activity.LoginActivity;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

public class SignUpTest extends AppTest {
    /**
     * Must not belong to a seeded user, or the backend refuses the registration as already
     * registered.
     */
    private static final String NEW_MOBILE = "01900000000";
    /** What the backend hands to the SMS gateway's place: its log. */
    private final List<String> sms = new ArrayList<>();
    /**
     * Keeps the text of each logged message; flush and close have nothing to release.
     */
    private final Handler smsReader = new Handler() {
        @Override
        public void publish(LogRecord record) {
            sms.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    /**
     * Set by verifyNumber; type, tap and shown read it, so they work only after that call.
     */
    private Dialog dialog;

    @Before
    public void readSms() {
        BackendServer.SMS_GATEWAY.addHandler(smsReader);
    }

    /**
     * SMS_GATEWAY is a static logger, so a handler left on it would keep collecting messages from
     * later tests.
     */
    @After
    public void stopReadingSms() {
        BackendServer.SMS_GATEWAY.removeHandler(smsReader);
    }

    private void type(int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        click(dialog.findViewById(id));
    }

    private boolean shown(int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the OTP dialog, has a code sent to the number and verifies it. */
    private void verifyNumber(LoginActivity login) {
        click(login.findViewById(R.id.tv_sign_up));
        dialog = ShadowDialog.getLatestDialog();

        // A seven-digit number is refused on the spot: the error is set and the code section stays
        // hidden.
        type(R.id.et_phone_no, "0190000");
        tap(R.id.btn_send_code);
        assertEquals("Please enter a valid phone no", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.phone_layout)).getError()));
        assertFalse(shown(R.id.verificationLayout));

        type(R.id.et_phone_no, NEW_MOBILE);
        tap(R.id.btn_send_code);
        waitFor("the code section", () -> shown(R.id.verificationLayout));
        assertFalse(shown(R.id.phone_no_section));
        assertEquals(NEW_MOBILE, PrefUtils.getStringData(login, PrefUtils.REG_PHONE));

        // A three-digit code is checked without waiting, so it is refused before any answer is
        // needed.
        type(R.id.otp_pin, "123");
        tap(R.id.btn_verify);
        assertTrue(ShadowToast.showedToast("Please fill up all field"));

        // The backend logs codes from 100000 to 999999, so the message always ends in exactly six
        // digits.
        Matcher code = Pattern.compile("(\\d{6})$").matcher(sms.get(sms.size() - 1));
        assertTrue(code.find());
        // Gives a different six-digit code. 100000 + (c - 99999) mod 900000 is c + 1 for every
        // code except 999999, which wraps to 100000. For example, 123456 gives 123457.
        String wrong = String.valueOf(100000 + (Integer.parseInt(code.group(1)) - 99999) % 900000);
        type(R.id.otp_pin, wrong);
        tap(R.id.btn_verify);
        waitFor("the refusal", () -> ShadowToast.showedToast("Invalid or expired verification code"));
        assertTrue(shown(R.id.verificationLayout));
        assertFalse(shown(R.id.sign_up_layout));

        type(R.id.otp_pin, code.group(1));
        tap(R.id.btn_verify);
        waitFor("the sign-up section", () -> shown(R.id.sign_up_layout));
        assertFalse(shown(R.id.verificationLayout));
    }

    private void pickBirthDate() {
        tap(R.id.tv_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 0 is January and the field shows it as 01.
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void signUpThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        verifyNumber(login);
        type(R.id.et_user_name, "Rina Das");
        pickBirthDate();
        assertEquals("15-01-1990", ((TextView) dialog.findViewById(R.id.tv_dob)).getText().toString());
        ((RadioButton) dialog.findViewById(R.id.rb_female)).setChecked(true);
        type(R.id.et_pass, "secret");
        type(R.id.et_con_pass, "secret");
        tap(R.id.btn_sign_up);
        waitFor("the registration", () -> !dialog.isShowing());
        assertTrue(ShadowToast.showedToast("Registration successful, please log in"));

        MainActivity main = logIn(NEW_MOBILE, "secret");
        // The backend gives a newly registered patient default id 1, and the new account holds
        // only that patient.
        Patient patient = PrefUtils.getPatientList(main).get(0);
        assertEquals("Rina Das", patient.getPatientName());
        assertEquals(Integer.valueOf(1), patient.getDefaultId());
    }

    @Test
    public void signUpFormChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        verifyNumber(login);
        tap(R.id.btn_sign_up);
        assertEquals("Please enter your name", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.name_layout)).getError()));

        type(R.id.et_user_name, "Rina Das");
        tap(R.id.btn_sign_up);
        assertTrue(ShadowToast.showedToast("Please select your birth date"));

        pickBirthDate();
        // Four characters fail the length check; the next step uses five, which pass it and leave
        // only the mismatch to report.
        type(R.id.et_pass, "abcd");
        tap(R.id.btn_sign_up);
        assertEquals("Use password at least 5 character", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.pass_layout)).getError()));

        type(R.id.et_pass, "abcde");
        type(R.id.et_con_pass, "abcdf");
        tap(R.id.btn_sign_up);
        assertEquals("Password doesn't match", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.con_pass_layout)).getError()));
        assertTrue(dialog.isShowing());
    }
}
