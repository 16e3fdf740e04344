/*
 * Application subclass that runs the inherited SMS setup first, then Bootstrap initialization.
 */
package app.shell.entry;

import com.kobe.Bootstrap;
import com.zhy.sms.SMSApplication;

public class MainApplication extends SMSApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		Bootstrap.init(this);
	}
}
