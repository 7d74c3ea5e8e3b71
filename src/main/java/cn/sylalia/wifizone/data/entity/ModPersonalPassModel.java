/*
 * Subclasses BaseData without adding any fields or methods of its own.
 */
package cn.sylalia.wifizone.data.entity;

import cn.sylalia.wifizone.data.BaseData;

public class ModPersonalPassModel extends BaseData {
}
