/*
 * Holds LiveData for number status and events. SMS auto-fill codes from the driving callback go to
 * eventData through postValue, which lets onSmsAutoFill be called off the main thread.
 */
package app.phone;

import androidx.lifecycle.MutableLiveData;

import compat.InstanceLock;
import driving.DrivingCallback;

public final class NumberStateHolder implements DrivingCallback {
    public static NumberStateHolder instance;
    public static final InstanceLock lock = new InstanceLock();
    public final MutableLiveData statusData = new MutableLiveData();
    public final MutableLiveData eventData = new MutableLiveData();

    @Override
    public void onSmsAutoFill(String code) {
        eventData.postValue(code);
    }
}
