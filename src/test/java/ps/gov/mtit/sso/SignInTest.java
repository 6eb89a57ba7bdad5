/*
 * Robolectric tests cover sign-in, token storage, renewal at launch, the redirect on an
 * unauthorized profile, and logout. Each test checks the server's in-memory token and refresh maps
 * against what TokenStore and SsoConfig hold on the app side.
 */
package ps.gov.mtit.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ps.gov.mtit.sso.util.TokenStore;

public class SignInTest extends SsoTestBase {
    @Test
    public void signInSavesBothTokensAndShowsTheUsersName() throws Exception {
        MainActivity main = signIn();
        String token = TokenStore.getToken(main);
        // The saved access token must be one the server issued and still holds.
        assertTrue(server.data.getAsJsonObject("tokens").has(token));
        assertFalse(TokenStore.getRefreshToken(main).isEmpty());
        assertEquals("أحمد محمد علي", main.nameView.getText().toString());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() throws Exception {
        LoginActivity login = launchToLogin();
        login(login, USER, "");
        assertEquals("أدخل جميع الحقول", ShadowToast.getTextOfLatestToast());
        login(login, USER, "wrong");
        waitForToast("اسم المستخدم أو كلمة المرور غير صحيحة");
        // Neither a missing field nor a wrong password opens another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The server logs only successful token grants, so an empty log shows no grant took place.
        assertTrue(server.data.getAsJsonArray("ssoLog").isEmpty());
    }

    @Test
    public void launcherRenewsAStoredRefreshTokenAndRefusesARevokedOne() throws Exception {
        String refresh = TokenStore.getRefreshToken(signIn());
        // The launcher trades the stored refresh token for a new pair; the server drops the old
        // one, so the saved value changes.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        String renewed = TokenStore.getRefreshToken(RuntimeEnvironment.getApplication());
        assertNotEquals(refresh, renewed);
        assertTrue(server.data.getAsJsonObject("refresh").has(renewed));
        // Putting back the refresh token that was already used makes the launcher's renewal fail,
        // and it opens login.
        TokenStore.saveRefreshToken(RuntimeEnvironment.getApplication(), refresh);
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void unauthorizedProfileOpensTheLauncher() throws Exception {
        // "expired" is not a token the server holds, so the profile request is unauthorized and
        // home must open the launcher.
        TokenStore.saveToken(RuntimeEnvironment.getApplication(), "expired");
        next(Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get(), SplashActivity.class);
    }

    @Test
    public void logoutRevokesTheTokenAndOpensLogin() throws Exception {
        MainActivity main = signIn();
        String token = TokenStore.getToken(main);
        select(main, R.id.action_logout);
        next(main, LoginActivity.class);
        assertFalse(server.data.getAsJsonObject("tokens").has(token));
        // Logout clears the stored token to an empty string, not null.
        assertEquals("", TokenStore.getToken(main));
        assertNull(SsoConfig.user);
    }
}
