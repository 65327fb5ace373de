// Stand-in for Needs (com.skydoves.needs), which no registry here serves.
package com.skydoves.needs;

public interface OnConfirmListener {
    void onConfirm();
}
