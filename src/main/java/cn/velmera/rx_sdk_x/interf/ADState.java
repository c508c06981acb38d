/*
 * Callback contract reporting an ad's load success, load failure and click.
 */
package cn.velmera.rx_sdk_x.interf;

public interface ADState {
	void successAD();
	void failedAD();
	void clickAD();
}
