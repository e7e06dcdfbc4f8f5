package com.norvevik.vidoo.di.modules

import dagger.Module

/**
 * Local database bindings. The graph has none; the component's builder asks for the module.
 */
@Module
class VidooDatabaseModule
