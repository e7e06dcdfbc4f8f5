package com.norvevik.vidoo.di.modules

import dagger.Module

/**
 * Fragment-level bindings. The graph has none; the component's builder asks for the module.
 */
@Module
class FragmentModule
