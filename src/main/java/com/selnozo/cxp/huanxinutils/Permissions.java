/*
 * Three outcomes of a permission lookup: granted, denied, or not found.
 */
package com.selnozo.cxp.huanxinutils;

enum Permissions {
    /**
     * 权限授予
     */
    GRANTED,

    /**
     * 权限拒绝
     */
    DENIED,

    /**
     * 不存在
     */
    NOT_FOUND;
}
