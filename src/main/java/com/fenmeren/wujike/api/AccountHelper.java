/*
 * Keeps the signed-in user as a process-wide singleton whose data is saved through
 * SharedPreferencesHelper. init must run first, with the Application. getUser loads the saved User
 * lazily, falls back to an empty one, and every accessor reads through it. login checks the token,
 * saves the user with retries, then starts NoticeManager. logout clears the cache, then polls from
 * the given View until storage no longer holds a user, tears down the HTTP client and notices, and
 * runs the callback.
 */
package com.fenmeren.wujike.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.SharedPreferencesHelper;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.api.utils.TVTLog;

public final class AccountHelper {

	private static final String TAG = AccountHelper.class.getSimpleName();
	@SuppressLint("StaticFieldLeak")
	private static AccountHelper instances;

	private AccountHelper(Application application) {
		this.application = application;
	}

	private Application application;

	public static void init(Application application) {
		// The first call only creates the instance and leaves user null, so getUser loads it
		// later. Later calls reload the user from storage at once.
		if (instances == null) {
			instances = new AccountHelper(application);
		} else {

			instances.user = SharedPreferencesHelper.loadFormSource(
					instances.application, User.class);
			TVTLog.e(TAG, "init reload:" + instances.user);
		}
	}

	public static boolean isLogin() {
		// Both checks must pass: a positive id and a non-empty token. getToken already turns a
		// null token into an empty string.
		return getUserId() > 0 && Strings.notNullAndEmpty(getToken());
	}

	public static String getToken() {
		String token = getUser().getToken();
		return token == null ? "" : token;
	}

	public static int getUserId() {
		return getUser().getId();
	}

	/**
	 * This saves at once, unlike setToken below, which only changes the in-memory user until
	 * something calls save.
	 */
	public static void setUserIcon(String url) {
		User user = getUser();
		user.setIcon(url);
		SharedPreferencesHelper.save(instances.application, user);
	}

	public static void setToken(String token) {
		getUser().setToken(token);
	}

	private User user;

	/**
	 * Before init this returns a throwaway User, so any change made to it is lost. The method is
	 * synchronized so concurrent callers share one loaded instance.
	 */
	public synchronized static User getUser() {
		if (instances == null) {
			TVTLog.error("AccountHelper instances is null, you need call init() method.");
			return new User();
		}
		if (instances.user == null) {
			instances.user = SharedPreferencesHelper.loadFormSource(
					instances.application, User.class);
		}
		if (instances.user == null) {
			instances.user = new User();
		}
		return instances.user;
	}

	public static boolean updateUserCache(User user) {
		if (user == null) {
			return false;
		}
		// A reply that carries no token keeps the cached one. The identity check skips copying a
		// user's token onto itself.
		if (Strings.isNullOrEmpty(user.getToken()) && instances.user != null && instances.user != user) {
			user.setToken(instances.user.getToken());
		}
		instances.user = user;
		return SharedPreferencesHelper.save(instances.application, user);
	}

	private static void clearUserCache() {
		instances.user = null;
		SharedPreferencesHelper.remove(instances.application, User.class);
	}

	public static boolean login(User user) {
		String token = user.getToken();
		// An empty token or one shorter than 6 characters is rejected before anything is cached or
		// saved.
		if (TextUtils.isEmpty(token) || token.length() < 6) {
			return false;
		}
		TVTLog.d(TAG, "login:" + user);

		boolean flag = updateUserCache(user);

		// This allows up to 10 retries 100 ms apart, so a failing save blocks the calling thread
		// about one second before returning false.
		int retryCount = 10;
		while (!flag && retryCount-- > 0) {
			SystemClock.sleep(100);
			flag = updateUserCache(user);
		}
		if (flag) {
			NoticeManager.init(instances.application);
		}
		return flag;
	}

	public static void logout(final View view, final Runnable runnable) {
		clearUserCache();
		// Every 200 ms the runnable checks storage again. It removes its own pending posts so only
		// one check is queued. Cleanup and the callback run only once no stored user with a
		// positive id remains.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.removeCallbacks(this);
				User cacheUser = SharedPreferencesHelper.load(
						instances.application, User.class);
				if (cacheUser != null && cacheUser.getId() > 0) {
					view.postDelayed(this, 200);
				} else {
					clearAndPostBroadcast(instances.application);
					runnable.run();
				}

			}
		}, 200);
	}

	private static void clearAndPostBroadcast(Application application) {
		ApiHttpClient.destroyAndRestore(application);
		NoticeManager.clear(application, NoticeManager.FLAG_CLEAR_ALL);
		NoticeManager.exitServer(application);
	}

}
