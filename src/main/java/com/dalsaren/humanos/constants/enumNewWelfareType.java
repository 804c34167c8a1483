/*
 * Each welfare type wraps one enumWelfareTypeOption and takes its int code and name from it, so
 * the two enums always report the same values.
 */
package com.dalsaren.humanos.constants;

public enum enumNewWelfareType {
    NA(enumWelfareTypeOption.NA),
    Welfare(enumWelfareTypeOption.Welfare),
    FlexibleBenefits(enumWelfareTypeOption.FlexibleBenefits),
    Loan(enumWelfareTypeOption.Loan),
    Expense(enumWelfareTypeOption.Expense);

    private enumWelfareTypeOption option;

    enumNewWelfareType(enumWelfareTypeOption option) {
        this.option = option;
    }

    /**
     * Delegates to the wrapped option rather than storing a code of its own.
     */
    public int getValue() {
        return option.getValue();
    }

    public String getName() {
        return option.getName();
    }
}
