/*
 * Keeps one int passed to its constructor and offers no way to read it back.
 */
package cn.sylalia.wifizone.data.entity;

public class TestModel {
    private int i;

    public TestModel(int i) {
        this.i = i;
    }
}
