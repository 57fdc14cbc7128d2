/*
 * Turns weighing actions into analytics events and sends them through CookeatEventCollector. The
 * activity creates it with the recipe variant id, which is null when weighing was not started from
 * a recipe.
 */
package com.zensavo.cookeat.weighing;

import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.analytics.events.weighing.WeighingMeasureValidationEvent;

public class WeighingDataTracker implements WeighingContract.DataTracker {

    private final String mVariantId;

    public WeighingDataTracker(String variantId) {
        mVariantId = variantId;
    }

    @Override
    public void sendMeasureValidation(float totalWeight, float targetWeightGram, String currentIngredientWeighedUnit, String currentIngredientName, boolean isDiscoMode) {
        WeighingMeasureValidationEvent measureValidatedEvent = new WeighingMeasureValidationEvent();
        // Numbers are sent as text from String.valueOf; for example 12.5f becomes "12.5".
        measureValidatedEvent.setParamNameMeasure(String.valueOf(totalWeight));

        // A target of zero or less means there is no target, so the target measure is left unset.
        if (targetWeightGram > 0) {
            measureValidatedEvent.setParamNameTargetMeasure(String.valueOf(targetWeightGram));
        }

        measureValidatedEvent.setParamValueFoodLabel(currentIngredientName);
        measureValidatedEvent.setParamNameUnit(currentIngredientWeighedUnit);

        if (mVariantId != null) {
            measureValidatedEvent.setParamNameRecipeId(mVariantId);
        }

        // Disco mode means the measure came from the scale, otherwise from the app.
        if (isDiscoMode) {
            measureValidatedEvent.setParamValueMode(WeighingMeasureValidationEvent.PARAM_VALUE_MODE.FROM_SCALE);
        } else {
            measureValidatedEvent.setParamValueMode(WeighingMeasureValidationEvent.PARAM_VALUE_MODE.FROM_APP);
        }

        CookeatEventCollector.getInstance().collectEvent(measureValidatedEvent);
    }

    @Override
    public void sendTare() {
        WeighingButtonEvent weighingButtonClickedEvent = new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.SCALE_TARA);
        CookeatEventCollector.getInstance().collectEvent(weighingButtonClickedEvent);
    }
}
