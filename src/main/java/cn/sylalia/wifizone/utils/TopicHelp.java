/*
 * Declares TopicHelp as an empty class with no fields or methods.
 */
package cn.sylalia.wifizone.utils;

public class TopicHelp {
}
