/*
 * Stand-in for the calendar library cn.aigestudio.datepicker, which no registry serves here: only
 * the members that the app calls, written from its calls.
 */
package cn.aigestudio.datepicker.cons;

/**
 * SINGLE reports each picked day.
 */
public enum DPMode {
    SINGLE
}
