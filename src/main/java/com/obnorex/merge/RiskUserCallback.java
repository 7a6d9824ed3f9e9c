/*
 * Callback that hands back one boolean risk verdict through onRiskResult.
 */
package com.obnorex.merge;

public interface RiskUserCallback {
    void onRiskResult(boolean isRisk);
}
