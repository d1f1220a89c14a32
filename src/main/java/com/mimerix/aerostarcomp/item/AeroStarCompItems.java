package com.mimerix.aerostarcomp.item;

import net.neoforged.neoforge.registries.DeferredRegister;

public class AeroStarCompItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("aerostarcomp");
}
