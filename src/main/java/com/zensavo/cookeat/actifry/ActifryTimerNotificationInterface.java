/*
 * Reuses its parent's manual timer notification behaviour for this appliance, overriding only
 * redirectToNextStep so that it always answers false.
 */
package com.zensavo.cookeat.actifry;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.notifications.ManualTimerNotificationInterface;

public class ActifryTimerNotificationInterface extends ManualTimerNotificationInterface {

    public ActifryTimerNotificationInterface(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean redirectToNextStep() {
        return false;
    }
}
