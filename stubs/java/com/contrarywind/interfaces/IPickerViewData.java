// Stand-in for the wheel view's IPickerViewData (com.contrarywind:wheelview, which Android-PickerView uses; not served
// on Maven Central): an item that gives the text a picker wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
