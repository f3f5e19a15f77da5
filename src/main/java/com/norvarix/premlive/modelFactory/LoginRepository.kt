/*
 * Empty repository type handed to the login view model by its factory.
 */
package com.norvarix.premlive.modelFactory

class LoginRepository {
}
