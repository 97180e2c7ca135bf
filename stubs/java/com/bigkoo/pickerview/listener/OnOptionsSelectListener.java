// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served on Maven Central) in the four-level
// form the app uses: the callback of an options picker, given the picked index of each level on confirm (0 for a
// level that is not shown).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
}
