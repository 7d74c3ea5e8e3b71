// Stand-in for the Umeng social SDK's entity (com.umeng.socialize.bean.SocializeEntity): the
// descriptor of the service a share went through.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
