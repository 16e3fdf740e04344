package cn.jpush.android.cellinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push part's cell reading, on a phone that has not granted the permission. */
@RunWith(RobolectricTestRunner.class)
public class CellInfoCollectorTest {

	@Test
	public void withoutPhonePermissionThereIsNoCell() {
		CellInfoCollector collector = new CellInfoCollector(RuntimeEnvironment.getApplication());
		assertFalse(collector.hasCellInfo());
		assertNull(collector.getCdmaString());
	}
}
