// Stand-in for the host client's GPU model uploader, written from the project's callers (the
// project looks up computeFaceUvs by reflection).
package net.runelite.client.plugins.gpu;

import net.runelite.api.Model;

class ModelUploader
{
	/**
	 * The texture coordinates of a face's three vertices. The texture lies on the plane of a basis
	 * triangle P, M, N: u runs from P towards M, v from P towards N. The basis is the model's
	 * texture triangle for the face (getTextureFaces, getTexIndices1..3) when it has one, else
	 * the face's own vertices, which gives (0,0), (1,0), (0,1). A degenerate basis gives NaN.
	 */
	static void computeFaceUvs(Model model, int face, float[] u, float[] v)
	{
		int[] face1 = model.getFaceIndices1();
		int[] face2 = model.getFaceIndices2();
		int[] face3 = model.getFaceIndices3();
		int a = face1[face];
		int b = face2[face];
		int c = face3[face];

		int p = a;
		int m = b;
		int n = c;
		byte[] textureFaces = model.getTextureFaces();
		if (textureFaces != null && textureFaces[face] != -1)
		{
			int texFace = textureFaces[face] & 0xFF;
			p = model.getTexIndices1()[texFace];
			m = model.getTexIndices2()[texFace];
			n = model.getTexIndices3()[texFace];
		}

		float[] xs = model.getVerticesX();
		float[] ys = model.getVerticesY();
		float[] zs = model.getVerticesZ();
		double px = xs[p];
		double py = ys[p];
		double pz = zs[p];
		// pm = M - P, pn = N - P, normal = pm x pn
		double pmx = xs[m] - px;
		double pmy = ys[m] - py;
		double pmz = zs[m] - pz;
		double pnx = xs[n] - px;
		double pny = ys[n] - py;
		double pnz = zs[n] - pz;
		double nx = pmy * pnz - pmz * pny;
		double ny = pmz * pnx - pmx * pnz;
		double nz = pmx * pny - pmy * pnx;
		// u is measured along pn x normal (at right angles to pn), v along normal x pm.
		double ux = pny * nz - pnz * ny;
		double uy = pnz * nx - pnx * nz;
		double uz = pnx * ny - pny * nx;
		double uScale = pmx * ux + pmy * uy + pmz * uz;
		double vx = ny * pmz - nz * pmy;
		double vy = nz * pmx - nx * pmz;
		double vz = nx * pmy - ny * pmx;
		double vScale = pnx * vx + pny * vy + pnz * vz;

		int[] vertices = {a, b, c};
		for (int i = 0; i < 3; i++)
		{
			double dx = xs[vertices[i]] - px;
			double dy = ys[vertices[i]] - py;
			double dz = zs[vertices[i]] - pz;
			u[i] = (float) ((dx * ux + dy * uy + dz * uz) / uScale);
			v[i] = (float) ((dx * vx + dy * vy + dz * vz) / vScale);
		}
	}
}
