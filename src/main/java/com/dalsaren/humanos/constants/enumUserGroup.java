/*
 * User groups identified only by name and ordinal.
 */
package com.dalsaren.humanos.constants;

public enum enumUserGroup {
    NA,
    Admin,
    MD,
    Manager,
    Employee,
    Trainee
}
