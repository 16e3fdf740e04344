package cn.jpush.android.cellinfo;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/**
 * Keeps the collector's signal strength, and has it query the cell again when the cell changes.
 */
final class CellStateListener extends PhoneStateListener {
	private final CellInfoCollector collector;

	CellStateListener(CellInfoCollector collector) {
		this.collector = collector;
	}

	@Override
	public void onSignalStrengthChanged(int asu) {
		collector.signalStrength = asu;
	}

	@Override
	public void onCellLocationChanged(CellLocation location) {
		collector.queried = false;
	}
}
