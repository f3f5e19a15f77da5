/*
 * Returns a LoginViewModel built on the given repository for every create call, whatever class is
 * requested.
 */
package com.norvarix.premlive.modelFactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val repository: LoginRepository):ViewModelProvider.NewInstanceFactory(){
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoginViewModel(repository) as T;
    }

}
