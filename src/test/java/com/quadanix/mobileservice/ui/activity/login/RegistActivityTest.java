/*
 * Drives the registration screen under Robolectric against a test API server that is started again
 * before each test. setUp builds the activity and keeps its mobile, code and password fields so
 * both tests can fill them. The first test asks for an SMS code, reads back the code the server
 * issued for that number, and registers. The second test presses register with one more field
 * filled each time to see each client-side check in turn, then asks for a code for a number the
 * server already holds.
 */
package com.quadanix.mobileservice.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.UserInfoActivity;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private ApiServer server;
    private RegistActivity regist;
    private EditText mobile;
    private EditText code;
    private EditText password;

    @Before
    public void setUp() {
        // The server handle is kept so a test can read what the server generated, such as the SMS
        // code issued for a number.
        server = TestServer.start();
        regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        mobile = regist.findViewById(R.id.mobile);
        code = regist.findViewById(R.id.code);
        password = regist.findViewById(R.id.password);
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndOpensTheProfileForm() {
        TextView getCode = regist.findViewById(R.id.getCode);
        mobile.setText("13900000250");
        getCode.performClick();
        // Sending the code is asynchronous. After the sent toast, the button is disabled and its
        // label ends with the seconds unit, which shows a countdown is running.
        TestServer.await(() -> "验证码已发送".equals(TestServer.toast()));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒"));

        // The code is read from the server's own record rather than hard-coded, so the test
        // follows whatever code the server issued.
        code.setText(server.accounts.codeFor("13900000250"));
        password.setText("register-250");
        ((CheckBox) regist.findViewById(R.id.checkbox)).setChecked(true);
        regist.findViewById(R.id.regist).performClick();
        // Registration finishes asynchronously, so the test waits until some activity has been
        // started before reading the queue.
        TestServer.await(() -> shadowOf(regist).peekNextStartedActivity() != null);

        // Robolectric hands started intents back most recent first, so the profile form was
        // started after MainActivity.
        Intent last = shadowOf(regist).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000250", Person.me().getMobile());
        // The logged-in Person's id must also be saved in preferences under "id".
        assertEquals(Person.me().getId(), AccountManager.getPref("id"));
    }

    @Test
    public void registerChecksItsFieldsAndShowsTheServersRefusal() {
        // Each press stops at the first failing check, so the expected toast moves down the list
        // as fields are filled.
        assertToastOn(R.id.regist, "请输入手机号");
        // Ten digits fail the number format check; the eleven-digit number below passes it.
        mobile.setText("1390000025");
        assertToastOn(R.id.regist, "无效的手机号");
        mobile.setText("13900000251");
        assertToastOn(R.id.regist, "请输入验证码");
        code.setText("123456");
        assertToastOn(R.id.regist, "请输入密码");
        // Seven characters are refused and eight are accepted, so the minimum is eight.
        password.setText("1234567");
        assertToastOn(R.id.regist, "密码长度不小于8");
        password.setText("12345678");
        // The agreement checkbox is left unchecked, so this is the last check before any request.
        assertToastOn(R.id.regist, "你必须同意服务协议以及隐私条款");
        // None of the refused presses may have opened another screen.
        assertNull(shadowOf(regist).getNextStartedActivity());

        // This number is already registered on the server. The refusal arrives as a toast and the
        // button stays enabled because no countdown starts.
        mobile.setText("13800000200");
        regist.findViewById(R.id.getCode).performClick();
        TestServer.await(() -> "该手机号已注册".equals(TestServer.toast()));
        assertTrue(regist.findViewById(R.id.getCode).isEnabled());
    }

    /**
     * Clicks the button, then drains the main looper so the toast posted by the click exists
     * before it is compared.
     */
    private void assertToastOn(int button, String expected) {
        regist.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, TestServer.toast());
    }
}
