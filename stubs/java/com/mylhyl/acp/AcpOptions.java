// Stand-in for the Acp permission library's options (com.mylhyl.acp), written from the app's callers.
package com.mylhyl.acp;

/**
 * 权限申请参数：要申请的权限和被拒绝时显示的提示
 */
public class AcpOptions {

    final String[] permissions;
    final String deniedMessage;

    private AcpOptions(Builder builder) {
        permissions = builder.permissions;
        deniedMessage = builder.deniedMessage;
    }

    public static class Builder {
        private String[] permissions = new String[0];
        private String deniedMessage;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
