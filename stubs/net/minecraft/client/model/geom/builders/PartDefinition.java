// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition (not the game's code): a named tree of boxes and poses, baked into ModelParts.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<float[]> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<float[]> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(List.copyOf(cubes.cubes), pose);
        // A name that is already present is replaced outright here, dropping its children, whereas
        // the game's PartDefinition moves the replaced part's children onto the new one.
        children.put(name, child);
        return child;
    }

    /** getChild: a part added under this one. */
    public PartDefinition m_171597_(String name) {
        return children.get(name);
    }

    ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(cubes.stream().map(c -> new ModelPart.Cube(c, texWidth, texHeight)).toList(), baked);
        part.x = pose.x();
        part.y = pose.y();
        part.z = pose.z();
        part.f_104203_ = pose.xRot();
        part.f_104204_ = pose.yRot();
        part.f_104205_ = pose.zRot();
        return part;
    }
}
