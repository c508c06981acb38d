/*
 * Single-method callback that runs when a shown image is clicked.
 */
package cn.velmera.rx_sdk_x.interf;

public interface ICoallBack {
	void onClickImage();
}
