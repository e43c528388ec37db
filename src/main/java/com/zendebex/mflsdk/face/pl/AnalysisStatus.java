/*
 * Lists five analysis states, from PROCESSING through to FAILED.
 */
package com.zendebex.mflsdk.face.pl;

public enum  AnalysisStatus{
    PROCESSING,
    DECLINED,
    SUCCESS,
    OPERATOR_REQUIRED,
    FAILED
}
