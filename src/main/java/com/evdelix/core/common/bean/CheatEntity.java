/*
 * Public-field holder for three strings: a virtual code, a login count and a register count.
 */
package com.evdelix.core.common.bean;

/**
 * 作弊相关
 */

public class CheatEntity {
    public String virtualCode;
    public String loginTimes;
    public String registerTimes;
}
