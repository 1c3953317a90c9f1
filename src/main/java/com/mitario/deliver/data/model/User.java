package com.mitario.deliver.data.model;

/**
 * 登录的配送员
 */
public class User {

    public int id;
    public String username;
    public String nickname;
    public String avatar;
    public String mobile;
    public int online;//0下线，1上线
    public String token;

    public static class Builder {

        private final User user = new User();

        public Builder setId(int id) {
            user.id = id;
            return this;
        }

        public Builder setUsername(String username) {
            user.username = username;
            return this;
        }

        public Builder setNickname(String nickname) {
            user.nickname = nickname;
            return this;
        }

        public Builder setAvatar(String avatar) {
            user.avatar = avatar;
            return this;
        }

        public Builder setMobile(String mobile) {
            user.mobile = mobile;
            return this;
        }

        public Builder setOnline(int online) {
            user.online = online;
            return this;
        }

        public Builder setToken(String token) {
            user.token = token;
            return this;
        }

        public User build() {
            return user;
        }
    }
}
