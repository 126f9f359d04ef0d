package com.quadano.data.common.dto;

/**
 * Account name and password: the body of register and login, and the stored account.
 */
public class RegisterUserDto {
    private String userName;
    private String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
