package com.quadano.lzswjj.event;

/**
 * 登录成功
 */
public class LoginSucceedEvent{
}
