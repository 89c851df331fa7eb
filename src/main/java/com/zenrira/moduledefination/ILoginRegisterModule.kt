/*
 * Contract for the "login-register" module, with parameterless entry points for login, both kinds
 * of registration and password changes.
 */
package com.zenrira.moduledefination

import com.zenrira.modulerouter.IModule

interface ILoginRegisterModule : IModule {

    companion object {
        val NAME = "login-register"
    }

    fun login()

    fun userRegister()

    fun touristRegister()

    fun modifyPassword()

    fun forgetPassword()
}
