/*
 * Supplies LoginViewModel to ViewModelProvider through its no-argument constructor and rejects any
 * class it cannot be assigned to.
 */
package com.tencent.jooxlite.ui.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LoginViewModelFactory implements ViewModelProvider.Factory {

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Requests for LoginViewModel or one of its supertypes, such as ViewModel, all receive a
        // new LoginViewModel.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel();
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
