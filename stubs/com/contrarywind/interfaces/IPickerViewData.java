// Stand-in for PickerView's IPickerViewData (com.contrarywind.interfaces), which is not served: an item
// a picker wheel shows by its text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
